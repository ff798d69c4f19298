/*
 * Turns a color choice into a query fragment from the inherited mParams, mParamsValue and
 * mDisplay, writing only the first name=value pair.
 */
package com.lanvavio.car8891.optimization.data.entity;

public class ColorChoice extends MainChoice {
    @Override
    public String getParamsUrl() {
        // If either array is null the result is "", and arrays of different lengths throw
        // IllegalStateException.
        if (mParams == null || mParamsValue == null){
            return "";
        }
        if (mParams.length != mParamsValue.length){
            throw new IllegalStateException("params are not equal params value");
        }
        StringBuilder builder = new StringBuilder();
        int color = 12;
        // When the first value is exactly "12", "&other_color=" and mDisplay are appended, so
        // "name=12" becomes "name=12&other_color=" followed by the display text.
        if (!(color+"").equals(mParamsValue[0])) {
            builder.append(mParams[0]);
            builder.append("=");
            builder.append(mParamsValue[0]);
        }else{
            builder.append(mParams[0]);
            builder.append("=");
            builder.append(mParamsValue[0]);
            builder.append("&other_color=");
            builder.append(mDisplay);
        }
        return builder.toString();
    }
}
