package com.solnofen.opa.util;

import com.solnofen.opa.api.response.Products;
import com.solnofen.opa.model.Charge;
import com.solnofen.opa.model.Product;
import com.solnofen.opa.model.ProductCategory;

import io.realm.RealmResults;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.List;

public class DataUtil {

    public static String getRadiusInMeter(int radius) {
        return radius+ " m";
    }

    public static String toRupiahFormat(String nominal) {
        String formatted = "";
        String countryAndCurrency = "Rp. ";
        try {
            String left = null;
            String right = null;
            // If there is a point in the nominal,
            // separate itself to the left (integer part) and right (decimal part)
            if (nominal.contains(".")) {
                left = nominal.substring(0, nominal.indexOf("."));
                right = nominal.substring(nominal.indexOf("."));
            } else {
                left = nominal;
                right = "";
            }
            StringBuilder resultLeftBuffer = new StringBuilder(left);
            int numbersInARow = 3;
            int insertCharacterPosition = resultLeftBuffer.length()-numbersInARow;
            if (insertCharacterPosition > 0) {
                while (insertCharacterPosition > 0) {
                    resultLeftBuffer.insert(insertCharacterPosition, ".");
                    insertCharacterPosition -= 3;
                }
                left = resultLeftBuffer.toString();
            }

            // limit the decimal part to the point and one digit
            if (right.length()>2) {
                right = right.substring(0, 2);
            }

            // handle minus (-) sign when nominal is negative.
            // change -.123.456 to -123.456
            if (left.length()>1) {
                if (left.substring(0, 2).equals("-.")) {
                    left = left.substring(2);
                    left = "-" + left;
                }
            }

            // merge back the left and right portion
            // add the country and currency code
            formatted = countryAndCurrency + left + right;
            // remove the decimal if no decimal in rupiah
            if (formatted.substring(formatted.length()-2).equals(".0")) {
                formatted = formatted.substring(0, formatted.length()-2);
            }
        } catch (Exception e) {
            formatted = nominal;
        }
        return formatted;
    }

    public static String getFormattedDateTime(String datetime) {


        String[] parts = datetime.split(" ");

        String dateTxt = parts[0];
        String timeTxt = parts[1];

        // split the date into year, month, day
        String[] split = dateTxt.split("-");
        String month = split[1].replaceFirst("^0*", "");
        String day = split[2].replaceFirst("^0*", "");

        String[] splitHour = timeTxt.split(":");
        String hour = splitHour[0];
        String minute = splitHour[1];

        String year = split[0];

        String monthName = getReadableMonth(Integer.parseInt(month));
        GregorianCalendar date = new GregorianCalendar(Integer.parseInt(year), Integer.parseInt(month)-1, Integer.parseInt(day));
        String dayName = getReadableDay(date.get(Calendar.DAY_OF_WEEK));
        return dayName + ", " + day + " " + monthName + " " + year + " | " + hour + ":"+minute;
    }

    public static String getReadableMonth(int month) {
        String monthName = "";
        switch (month) {
            case 1:
                monthName = "Januari";
                break;
            case 2:
                monthName = "Februari";
                break;
            case 3:
                monthName = "Maret";
                break;
            case 4:
                monthName = "April";
                break;
            case 5:
                monthName = "Mei";
                break;
            case 6:
                monthName = "Juni";
                break;
            case 7:
                monthName = "Juli";
                break;
            case 8:
                monthName = "Agustus";
                break;
            case 9:
                monthName = "September";
                break;
            case 10:
                monthName = "Oktober";
                break;
            case 11:
                monthName = "November";
                break;
            case 12:
                monthName = "Desember";
                break;
        }
        return monthName;
    }
    public static String getReadableDay(int day) {
        String dayName = "";
        switch (day) {
            case Calendar.SUNDAY:
                dayName = "Minggu";
                break;
            case Calendar.MONDAY:
                dayName = "Senin";
                break;
            case Calendar.TUESDAY:
                dayName = "Selasa";
                break;
            case Calendar.WEDNESDAY:
                dayName = "Rabu";
                break;
            case Calendar.THURSDAY:
                dayName = "Kamis";
                break;
            case Calendar.FRIDAY:
                dayName = "Jumat";
                break;
            case Calendar.SATURDAY:
                dayName = "Sabtu";
                break;
        }
        return dayName;
    }

    public static List<ProductCategory> populateCategoriesFromProducts(Products products) {
        ArrayList<String> categoryIds = new ArrayList<>();
        List<ProductCategory> productCategories = new ArrayList<>();
        for (int i = 0; i < products.size(); i++)
        {
            String catId = products.get(i).getCategoryId();
            String catName = products.get(i).getCategoryName();
            int isMinimumOrder = products.get(i).getMin_antar();

            /**
             * Go through each product. If the product's category has already
             * been added, don't add that category again.
             * If the categoryId is new and the category name is not empty,
             * then add that category.
             */

            /**
             * this has category list by products, which means if there is category in merchant
             * which has no product, it won't be taken (no products in the cat = no categories)
             */
            if (!categoryIds.contains(catId) && catName != null && !catName.equals(""))
            {
                categoryIds.add(catId);

                ProductCategory productCategory = new ProductCategory(catId, catName, isMinimumOrder);
                productCategories.add(productCategory);
            }
        }
        return productCategories;
    }


    /**
     * Split keyword into smaller chunk (per words)
     * Iterate the available products
     * For each product,
     * iterate each keyhword
     * if all keywords exist on a product,
     * add the product into final product list
     *
     * @param products
     * @param keyword
     * @return filteredProducts
     */
    public static ArrayList<Product> filterProduct(ArrayList<Product> products, String keyword) {
        ArrayList<Product> filteredProducts = new ArrayList<>();

        for (int i = 0; i < products.size(); i++) {
            String productName = products.get(i).getName().toLowerCase();
            String delimiters = "\\t|,|;|\\s+|\\.|\\?|!|-|:|@|\\[|\\]|\\(|\\)|\\{|\\}|_|\\*|/";
            String[] keywords = keyword.toLowerCase().split(delimiters);
            boolean containsAllWord = false;
            for (String parsedKeyword : keywords) {
                containsAllWord = productName.contains(parsedKeyword);
                if (!containsAllWord) {
                    break;
                }
            }
            if (containsAllWord) {
                filteredProducts.add(products.get(i));
            }
        }

        if (filteredProducts.size() == 0) {
            for (int i = 0; i < products.size(); i++) {
                String productName = products.get(i).getName();
                String[] keywords = keyword.split("-");
                boolean containsAllWord = false;
                for (String parsedKeyword : keywords) {
                    containsAllWord = productName.contains(parsedKeyword);
                    if (!containsAllWord) {
                        break;
                    }
                }
                if (containsAllWord) {
                    filteredProducts.add(products.get(i));
                }
            }
        }
        return filteredProducts;
    }

    /**
     * Calculate the charge value for given the totalPrice of order
     *
     * @param totalPrice
     * @return charge
     */
    public static int calculateCharge(int totalPrice) {
        RealmResults<Charge> charges = DBController.getInstance().getCharges();
        int charge = charges.get(0).getNominal();
        for (Charge c: charges) {
            if (totalPrice >= c.getBottomBound() && totalPrice <= c.getTopBound()) {
                charge = c.getNominal();
                break;
            }
        }

        return charge;
    }
}
