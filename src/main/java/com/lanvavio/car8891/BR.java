/*
 * Gives each data-binding property name a fixed int id, in name order. Being compile-time
 * constants, the ids are copied into each class that reads them, so a changed table takes effect
 * there only after that class is recompiled.
 */
package com.lanvavio.car8891;

public class BR {
  /**
   * Id 0 belongs to _all, which data binding uses to mean that every property changed; named
   * properties start at 1.
   */
  public static final int _all = 0;

  public static final int actionName = 1;

  public static final int basicInfo = 2;

  public static final int blockSubTitle = 3;

  public static final int blockTitle = 4;

  public static final int booking = 5;

  public static final int call = 6;

  public static final int carInfo = 7;

  /**
   * Names are ordered by character code, so clicStages (8) precedes clickBanner (9): uppercase 'S'
   * sorts before lowercase 'k'.
   */
  public static final int clicStages = 8;

  public static final int clickBanner = 9;

  public static final int clickEmail = 10;

  public static final int clickLine = 11;

  public static final int clickMap = 12;

  public static final int clickShop = 13;

  public static final int clickStages = 14;

  public static final int clickSummary = 15;

  public static final int clickTags = 16;

  public static final int clickWarning = 17;

  public static final int clickYouLike = 18;

  public static final int collectOrNot = 19;

  public static final int communicate = 20;

  public static final int contactOp = 21;

  public static final int coverBean = 22;

  public static final int credit = 23;

  public static final int creditEvaBean = 24;

  public static final int has = 25;

  public static final int hasVideo = 26;

  public static final int icon0 = 27;

  public static final int icon1 = 28;

  public static final int icon2 = 29;

  public static final int imageUrl = 30;

  public static final int isReal = 31;

  public static final int line = 32;

  public static final int lookMore = 33;

  public static final int lowPrice = 34;

  public static final int navBack = 35;

  public static final int note = 36;

  public static final int oldPrice = 37;

  public static final int price = 38;

  public static final int reason = 39;

  public static final int sale = 40;

  public static final int sellerInfo = 41;

  public static final int share = 42;

  public static final int status = 43;

  public static final int subTitle = 44;

  public static final int tag0 = 45;

  public static final int tag1 = 46;

  public static final int tag2 = 47;

  public static final int text = 48;

  public static final int text1 = 49;

  public static final int text2 = 50;

  public static final int textEntity = 51;

  public static final int tip = 52;

  public static final int title = 53;

  public static final int toRealNote = 54;

  public static final int viewModel = 55;

  /**
   * youLike closes the table at 56, giving 57 ids, 0 through 56, with none skipped.
   */
  public static final int youLike = 56;
}
