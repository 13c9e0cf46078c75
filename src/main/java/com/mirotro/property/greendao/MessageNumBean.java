package com.mirotro.property.greendao;

/**
 * <pre>
 *     为了方便对未读消息进行统计，采用实体类的方式进行存储
 *     有对应的userID的存在，就可以实现多个用户的未读消息的存储
 *
 * </pre>
 */
public class MessageNumBean {
    private Long id;//主键
    public String userId;//用于上传的id，用于存储对应的消息
    public int sumNum;//消息总计的未读数量
    public int unreadChargeFee;//账单中心未读数
    public int unreadHouse;//房屋楼盘未读数
    public int unreadRepair;//维修进度未读数
    public int unreadComplaint;//投诉留言未读数
    public int unreadOrder;//预约离班未读数

    public MessageNumBean(Long id, String userId, int sumNum, int unreadChargeFee, int unreadHouse, int unreadRepair, int unreadComplaint, int unreadOrder) {
        this.id = id;
        this.userId = userId;
        this.sumNum = sumNum;
        this.unreadChargeFee = unreadChargeFee;
        this.unreadHouse = unreadHouse;
        this.unreadRepair = unreadRepair;
        this.unreadComplaint = unreadComplaint;
        this.unreadOrder = unreadOrder;
    }

    public MessageNumBean() {
    }

    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getSumNum() {
        return sumNum;
    }

    public void setSumNum(int sumNum) {
        this.sumNum = sumNum;
    }

    public int getUnreadChargeFee() {
        return unreadChargeFee;
    }

    public void setUnreadChargeFee(int unreadChargeFee) {
        this.unreadChargeFee = unreadChargeFee;
    }

    public int getUnreadHouse() {
        return unreadHouse;
    }

    public void setUnreadHouse(int unreadHouse) {
        this.unreadHouse = unreadHouse;
    }

    public int getUnreadRepair() {
        return unreadRepair;
    }

    public void setUnreadRepair(int unreadRepair) {
        this.unreadRepair = unreadRepair;
    }

    public int getUnreadComplaint() {
        return unreadComplaint;
    }

    public void setUnreadComplaint(int unreadComplaint) {
        this.unreadComplaint = unreadComplaint;
    }

    public int getUnreadOrder() {
        return unreadOrder;
    }

    public void setUnreadOrder(int unreadOrder) {
        this.unreadOrder = unreadOrder;
    }
}
