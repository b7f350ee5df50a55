/*
 * Declares no fields, so it maps only as a Dto and inherits the JSON toString.
 */
package com.calretor.allways.slns.dealer.model;

public class CompanyDto extends Dto {
}
