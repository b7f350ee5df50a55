/*
 * A generic reply holder with package-visible fields and plain getters and setters. Nothing here
 * interprets repCode or checks repData; T is whatever type the caller parses repData into.
 */
package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.Dto;

/**
 * The answer envelope of every call: repCode ("0000" on success, "1011" when the login has
 * expired), repMsg for the user, and repData of type T.
 */
public class RestBean<T> extends Dto {

	String repCode;
	String repMsg;
	T repData;

	public String getRepCode() {
		return repCode;
	}

	public void setRepCode(String repCode) {
		this.repCode = repCode;
	}

	public String getRepMsg() {
		return repMsg;
	}

	public void setRepMsg(String repMsg) {
		this.repMsg = repMsg;
	}

	public T getRepData() {
		return repData;
	}

	public void setRepData(T repData) {
		this.repData = repData;
	}
}
