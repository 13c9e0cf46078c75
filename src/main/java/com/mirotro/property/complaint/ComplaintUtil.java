package com.mirotro.property.complaint;

public class ComplaintUtil {

    /**
     * 投诉类型（1服务态度，2环境卫生，3噪音扰民，4安全管理，5停车管理，6其他）
     */
    public static String getComplaintType(int complaintType) {
        // Codes outside 1 to 6 give an empty string, so callers show no label.
        switch (complaintType) {
            case 1:
                return "服务态度";
            case 2:
                return "环境卫生";
            case 3:
                return "噪音扰民";
            case 4:
                return "安全管理";
            case 5:
                return "停车管理";
            case 6:
                return "其他";
            default:
                return "";
        }
    }
}
