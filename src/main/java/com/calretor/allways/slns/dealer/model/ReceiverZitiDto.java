/*
 * Wraps a list of CompanyDto entries in a field named Company, which Gson's default naming also
 * uses as its JSON key.
 */
package com.calretor.allways.slns.dealer.model;

import java.util.List;

/**
 * 接收者自提 Dto
 */
public class ReceiverZitiDto extends Dto {
    List<CompanyDto> Company;

    public List<CompanyDto> getCompany() {
        return Company;
    }

    public void setCompany(List<CompanyDto> company) {
        Company = company;
    }
}
