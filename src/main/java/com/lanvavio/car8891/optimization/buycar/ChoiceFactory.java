/*
 * Maps an integer code to a new IChoice implementation: 0 gives MainChoice, 1 gives MoreChoice and
 * 3 gives ColorChoice.
 */
package com.lanvavio.car8891.optimization.buycar;

import com.lanvavio.car8891.optimization.data.entity.ColorChoice;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.MainChoice;
import com.lanvavio.car8891.optimization.data.entity.MoreChoice;

public class ChoiceFactory {

    public static IChoice createChoice(int type) {
        // Stays null for any other code, including 2 and negative values, so callers passing an
        // unlisted type get null back.
        IChoice choice = null;
        switch (type) {
            case 0:
                choice = new MainChoice();
                break;
            case 1:
                choice = new MoreChoice();
                break;
            case 3:
                choice = new ColorChoice();
                break;

        }
        return choice;
    }

}
