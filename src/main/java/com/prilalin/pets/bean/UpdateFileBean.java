/*
 * Describes one file: id, two paths, a numeric type and a text description of that type.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class UpdateFileBean implements Serializable {
    public String fileId;
    public String showPath;
    public String path;
    public int fileType;
    public String fileTypeDesc;
}
