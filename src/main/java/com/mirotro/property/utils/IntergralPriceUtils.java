package com.mirotro.property.utils;

import java.text.DecimalFormat;

public class IntergralPriceUtils {

    public static String removePoint(double integral){
        // Shows at most two decimals, with no trailing zeros and no grouping. For example, 12.50
        // becomes "12.5", 3.0 becomes "3" and 0.5 becomes "0.5".
        DecimalFormat df = new DecimalFormat("##################0.##");
        return df.format(integral);
    }
    public static String priceDisplay(double price){
        DecimalFormat df = new DecimalFormat("##################0.##");
        String content = df.format(price);
        // Whole prices get ".0": 3.0 becomes "3.0". Zero stays "0".
        if (!content.contains(".") && !content.equals("0")){
            content = content + ".0";
        }

        return content;
    }
}
