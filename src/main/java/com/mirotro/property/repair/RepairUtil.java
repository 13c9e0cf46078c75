/*
 * Maps a repair type code to the Chinese label that the method's Javadoc lists for it; codes 1
 * through 7 each have one label, and any other value, such as 0 or 8, returns an empty string.
 */
package com.mirotro.property.repair;

public class RepairUtil {

    /**
     * 报修类型（1水电煤气，2家电家具，3电梯，4门禁，5公共设施，6物业设备，7其他）
     */
    public static String getRepairType(int repairType) {
        switch (repairType) {
            case 1:
                return "水电煤气";
            case 2:
                return "家电家具";
            case 3:
                return "电梯";
            case 4:
                return "门禁";
            case 5:
                return "公共设施";
            case 6:
                return "物业设备";
            case 7:
                return "其他";
            default:
                return "";
        }
    }
}
