/*
 * Holds two lists of records, listOutMaps and listIncomeMaps, as plain data on top of Dto. Both
 * element types carry the same eight fields: vin, damageDetail, dutyOfficer, register, confirmer,
 * registerTime, an int confirmedStatus and a list of damage pictures. Both element types use
 * ListOutMapsBean.DamagePicturePathBean for the pictures. Nothing is checked or copied: each
 * getter returns the stored reference and each setter replaces it.
 */
package com.calretor.allways.slns.dealer.model.shouchebean;

import com.calretor.allways.slns.dealer.model.Dto;

import java.util.List;

public class MyPiLiangShouCheBean extends Dto {

    /**
     * Stays null until setListOutMaps is called; getListOutMaps then returns that same list
     * object, so changes made through it show up in this bean.
     */
    private List<ListOutMapsBean> listOutMaps;

    /**
     * Like listOutMaps, null until set and shared by reference with whoever set it or read it.
     */
    private List<ListIncomeMapsBean> listIncomeMaps;

    public List<ListOutMapsBean> getListOutMaps() {
        return listOutMaps;
    }

    public void setListOutMaps(List<ListOutMapsBean> listOutMaps) {
        this.listOutMaps = listOutMaps;
    }

    public List<ListIncomeMapsBean> getListIncomeMaps() {
        return listIncomeMaps;
    }

    public void setListIncomeMaps(List<ListIncomeMapsBean> listIncomeMaps) {
        this.listIncomeMaps = listIncomeMaps;
    }

    /**
     * Has the same fields as ListOutMapsBean but is a separate type, so an entry of one list
     * cannot be put in the other; code that treats both alike has to handle each class.
     */
    public static class ListIncomeMapsBean {

        private String dutyOfficer;
        private String registerTime;
        /**
         * An int, so an unset value reads as 0 rather than null; what each number means is decided
         * by the code that fills it.
         */
        private int confirmedStatus;
        private String vin;
        private String damageDetail;
        private String register;
        private String confirmer;
        /**
         * Uses ListOutMapsBean's nested picture type, so any change to DamagePicturePathBean
         * affects the entries of both lists.
         */
        private List<ListOutMapsBean.DamagePicturePathBean> damagePicturePath;

        public String getDutyOfficer() {
            return dutyOfficer;
        }

        public void setDutyOfficer(String dutyOfficer) {
            this.dutyOfficer = dutyOfficer;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public int getConfirmedStatus() {
            return confirmedStatus;
        }

        public void setConfirmedStatus(int confirmedStatus) {
            this.confirmedStatus = confirmedStatus;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getDamageDetail() {
            return damageDetail;
        }

        public void setDamageDetail(String damageDetail) {
            this.damageDetail = damageDetail;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getConfirmer() {
            return confirmer;
        }

        public void setConfirmer(String confirmer) {
            this.confirmer = confirmer;
        }

        public List<ListOutMapsBean.DamagePicturePathBean> getDamagePicturePath() {
            return damagePicturePath;
        }

        public void setDamagePicturePath(List<ListOutMapsBean.DamagePicturePathBean> damagePicturePath) {
            this.damagePicturePath = damagePicturePath;
        }
    }


    public static class ListOutMapsBean {

        private String dutyOfficer;
        private String registerTime;
        /**
         * An int as in ListIncomeMapsBean: an unset value reads as 0.
         */
        private int confirmedStatus;
        private String vin;
        private String damageDetail;
        private String register;
        private String confirmer;
        /**
         * Null until set; returned by reference like the outer lists.
         */
        private List<DamagePicturePathBean> damagePicturePath;

        public String getDutyOfficer() {
            return dutyOfficer;
        }

        public void setDutyOfficer(String dutyOfficer) {
            this.dutyOfficer = dutyOfficer;
        }

        public String getRegisterTime() {
            return registerTime;
        }

        public void setRegisterTime(String registerTime) {
            this.registerTime = registerTime;
        }

        public int getConfirmedStatus() {
            return confirmedStatus;
        }

        public void setConfirmedStatus(int confirmedStatus) {
            this.confirmedStatus = confirmedStatus;
        }

        public String getVin() {
            return vin;
        }

        public void setVin(String vin) {
            this.vin = vin;
        }

        public String getDamageDetail() {
            return damageDetail;
        }

        public void setDamageDetail(String damageDetail) {
            this.damageDetail = damageDetail;
        }

        public String getRegister() {
            return register;
        }

        public void setRegister(String register) {
            this.register = register;
        }

        public String getConfirmer() {
            return confirmer;
        }

        public void setConfirmer(String confirmer) {
            this.confirmer = confirmer;
        }

        public List<DamagePicturePathBean> getDamagePicturePath() {
            return damagePicturePath;
        }

        public void setDamagePicturePath(List<DamagePicturePathBean> damagePicturePath) {
            this.damagePicturePath = damagePicturePath;
        }

        /**
         * Pairs a picture path with an int id; an unset id reads as 0 and the path stays null
         * until set.
         */
        public static class DamagePicturePathBean {
            private String path;
            private int id;

            public String getPath() {
                return path;
            }

            public void setPath(String path) {
                this.path = path;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}
