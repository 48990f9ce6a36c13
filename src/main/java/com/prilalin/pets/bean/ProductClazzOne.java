/*
 * One product category with a name, a type and the products listed in it.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;
import java.util.List;

public class ProductClazzOne implements Serializable {

    public String categoryName;
    public String categoryType;

    public List<ProductClazzTwo> productList;
}
