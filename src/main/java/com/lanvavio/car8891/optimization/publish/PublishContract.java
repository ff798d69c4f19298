/*
 * Declares the operations that the publish screen's presenter can call on its view. Most come in
 * families for each form field (brand, car date, made year, license year, colour, mileage and
 * specifications). Each family covers turning editing on or off, showing the chosen value, setting
 * a tip, and loading or moving a picker. The rest open other screens, show dialogs or toasts,
 * expand the specification sections, and expose a Context.
 */
package com.lanvavio.car8891.optimization.publish;

import android.content.Context;

import com.lanvavio.car8891.optimization.common.base.IBaseView;
import com.lanvavio.car8891.optimization.data.entity.IChoice;
import com.lanvavio.car8891.optimization.data.entity.SpecificationEntity;

import java.util.List;
import java.util.Map;

public class PublishContract {
    /**
     * Declared without an access modifier, so only code in this package can implement it or refer
     * to it. It extends the shared IBaseView.
     */
    interface View extends IBaseView {
        void getData();

        void expandSpecifications();

        void expandMoreSpecifications();

        void fillMoreSpecifications(List<Map<String, String>> title, Map<String, List<IChoice>> data, String baseVolume, boolean animate);

        void canEditCarDate(boolean b);

        void canEditColor(boolean b);

        void canEditMileage(boolean b);

        void setDisplayBrand(IChoice choice);

        void setDisplayCarDate(IChoice choice);

        void setDisplayColor(IChoice choice);

        void setDisplayMileage(IChoice choice);

        void fillSpecifications(final List<SpecificationEntity> specifications);

        void navigateToAudi(String façadeUrl);

        void navigateToModelActivity(final String brandId, final String brandName,
                                     final boolean canEdit,
                                     String chosenModelId, boolean canEditBrand,
                                     final String[][] submitParams);

        void canEditBrand(boolean canEdit);

        /**
         * Besides getThisContext, this is the only method here that returns a value: it gives the
         * view's enabled state for specification i.
         */
        boolean getSpecificationEnable(int i);

        void navigateToBrandActivity(final String brandId, final String brandName,
                                     final String modelId, String modelName,
                                     final String needRootBrand, final String[][] submitParams);

        void canEditMadeYear(boolean canEdit);

        void setDisplayMadeYear(IChoice choice);

        void setSpecificationTip(int enablePosition, CharSequence tip);

        void setMileageTip(CharSequence tipMileage);

        void setMadeYearTip(CharSequence tipMadeYear);

        void setResult(String s);

        void setMadeYear(String[][] mMadeYearSelect, int i);

        void updateMadeYearPickValue(int offset);

        void setCarDate(String[][] carDate, int i);

        void updateCarDatePickValue(int i);

        void setColorTip(CharSequence tipColor);

        void setBrandTip(CharSequence tipBrand);

        void setCarDateTip(CharSequence tipCarDate);

        void updateOrderChart();

        void canEditLicenseYear(boolean canEdit);

        void setDisplayLicenseYear(IChoice choice);

        /**
         * The license date is the only picker given two tables and two positions. Its update
         * method likewise takes a year index and a month index.
         */
        void setLicenseYear(String[][] licenseDate, String[][] licenseMonth, int yearPos,
                            int monthPos);

        void updateLicensePickerValue(int yearIndex, int monthIndex);

        void navigateToOptimization();

        void toast(String string);

        void setLicenseDateTip(CharSequence tipLicenseYear);

        void updateSpecificationPickerValue(int i);

        void showPickerDialog(int i);

        void navigateToColorActivity(IChoice data);

        /**
         * Gives the presenter a Context through the view interface, without depending on the
         * activity type.
         */
        Context getThisContext();

        void showAudiDialog(final String json);
    }
}
