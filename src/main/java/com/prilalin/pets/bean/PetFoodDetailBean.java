/*
 * Detail of one pet food: energy, ratio, name, text, images, its brand, four nutrient doubles, and
 * zh_CN strings for name, index and detail on the food and for name and index on the brand.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class PetFoodDetailBean implements Serializable {
    public double energy;
    public String index;
    public String detail;
    public int ratio;
    public String name;
    public int id;
    public BrandBean brand;
    public int type;
    public ComponentBean component;
    /**
     * The food's localized strings sit here, apart from the plain name, index and detail fields;
     * each holder carries only a zh_CN value.
     */
    public LocalizedPropsBean _localizedProps;
    public List<String> images;

    public static class BrandBean implements Serializable {
        public String icon;
        public String index;
        public String name;
        public int id;

        /**
         * A separate X-suffixed type mirrors LocalizedPropsBean for the brand, with name and index
         * but no detail.
         */
        public LocalizedPropsBeanX _localizedProps;

        public static class LocalizedPropsBeanX implements Serializable {
            public IndexBeanX index;
            public NameBeanX name;

            public static class IndexBeanX implements Serializable {
                public String zh_CN;
            }

            public static class NameBeanX implements Serializable {
                public String zh_CN;
            }
        }
    }

    /**
     * Nutrients as doubles, unlike the String fields of Component and CustomFoodBean.
     */
    public static class ComponentBean implements Serializable {
        public double fibre;
        public double fat;
        public double protein;
        public double water;
    }

    public static class LocalizedPropsBean implements Serializable {

        public NameBean name;
        public IndexBean index;
        public DetailBean detail;

        public static class NameBean implements Serializable {
            public String zh_CN;
        }

        public static class IndexBean implements Serializable {
            public String zh_CN;
        }

        public static class DetailBean implements Serializable {
            public String zh_CN;
        }
    }
}
