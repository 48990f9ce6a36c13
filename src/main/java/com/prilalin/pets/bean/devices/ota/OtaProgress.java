/*
 * Reports upgrade progress with two version strings, a status code, a percentage and a failure
 * message.
 */
package com.prilalin.pets.bean.devices.ota;

import java.io.Serializable;

/**
 * 升级进度信息
 *
 */

public class OtaProgress implements Serializable {
    public String oriVersion;
    public String dstVersion;
    public int status;//升级状态
    public int percent;//升级的百分比
    public String errMsg;//失败是的提醒信息

}
