/*
 * Stores the rating scores of a shop as Strings, one per category. Four of them are returned
 * exactly as stored, while getIsAll converts isAll to a float.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ShopCreditBean {
    private String isPriceAll;//报价
    private String isConAll;//沟通
    private String isRecommendAll;//专业
    private String isSatisfiedAll;//满意
    private String isAll;//真实度

    public String getIsPriceAll() {
        return isPriceAll;
    }

    public void setIsPriceAll(String isPriceAll) {
        this.isPriceAll = isPriceAll;
    }

    public String getIsConAll() {
        return isConAll;
    }

    public void setIsConAll(String isConAll) {
        this.isConAll = isConAll;
    }

    public String getIsRecommendAll() {
        return isRecommendAll;
    }

    public void setIsRecommendAll(String isRecommendAll) {
        this.isRecommendAll = isRecommendAll;
    }

    public String getIsSatisfiedAll() {
        return isSatisfiedAll;
    }

    public void setIsSatisfiedAll(String isSatisfiedAll) {
        this.isSatisfiedAll = isSatisfiedAll;
    }

    /**
     * Returns 0 for null or text that does not parse. For example, "4.5" gives 4.5f and "abc"
     * gives 0. A result of 0 therefore cannot tell a real zero from a missing or bad score.
     */
    public float getIsAll() {
        if (isAll == null) {
            return 0;
        }
        try{
            return Float.valueOf(isAll);
        }catch (NumberFormatException e){
            return 0;
        }
    }

    /**
     * Takes a String while the getter returns a float, so the raw text is not readable back
     * through this class.
     */
    public void setIsAll(String isAll) {
        this.isAll = isAll;
    }

}
