/*
 * Describes one app release: download links, version text, forced-upgrade flag and upgrade notes.
 */
package com.prilalin.pets.bean;

import java.io.Serializable;

public class AppVersionBean implements Serializable {
    public double id;
    public String fileUrl;
    public String showFileUrl;
    public String version;
    public double isForce;
    public String upgradeContent;

}
