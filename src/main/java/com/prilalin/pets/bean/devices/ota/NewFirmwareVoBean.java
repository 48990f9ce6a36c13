/*
 * Answers a new-firmware check with a result code and, in firmwareVo, the package's name, product,
 * version, type, description, id, md5Sum and flags. Numeric fields use boxed types, so a value
 * that is never set stays null instead of zero.
 */
package com.prilalin.pets.bean.devices.ota;

import java.io.Serializable;

/**
 * 检查是否有新的固件包可以升级
 */

public class NewFirmwareVoBean implements Serializable {

    public Integer code;
    public FirmwareVoBean firmwareVo;

    public static class FirmwareVoBean implements Serializable {

        public String name;
        public Integer createTime;
        public String productName;
        public String productId;
        public String version;
        public String fwType;
        public String description;
        public Long id;
        public Integer mustUpgraded;
        public Integer publish;
        public String md5Sum;
    }
}
