/*
 * Adds a list of PathDto picture entries to the fields inherited from QuanBuBean, with plain get
 * and set access.
 */
package com.calretor.allways.slns.dealer.model.stockbean;

import java.util.List;

public class CarDetailBean extends QuanBuBean {
    List<PathDto> vehiclePic;

    public List<PathDto> getVehiclePic() {

        return vehiclePic;
    }

    public void setVehiclePic(List<PathDto> vehiclePic) {
        this.vehiclePic = vehiclePic;
    }
}
