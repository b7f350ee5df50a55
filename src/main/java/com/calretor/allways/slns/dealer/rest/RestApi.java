/*
 * Declares the REST operations, each taking a single PostData payload and answering a RestBean
 * that wraps the typed result. The bean's repCode separates success from failure:
 * RestResultDispatcher treats only "0000" as success. Extending RestClientErrorHandling lets a
 * RestErrorHandler such as UiThreadErrorHandler be attached to the client.
 */
package com.calretor.allways.slns.dealer.rest;

import com.calretor.allways.slns.dealer.model.AllYearDto;
import com.calretor.allways.slns.dealer.model.CountDto;
import com.calretor.allways.slns.dealer.model.PostData;
import com.calretor.allways.slns.dealer.model.VersionUpdateDto;
import com.calretor.allways.slns.dealer.model.filter.FilterBaseDto;
import com.calretor.allways.slns.dealer.model.filter.HomeBean;
import com.calretor.allways.slns.dealer.model.homebean.MyHomeVerchCountBean;
import com.calretor.allways.slns.dealer.model.loginbean.IdentityCode;
import com.calretor.allways.slns.dealer.model.loginbean.UserBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyChukuDetailBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyPeiSongDriverBean;
import com.calretor.allways.slns.dealer.model.shouchebean.MyShoucheDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.CarDetailBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyOrderBean;
import com.calretor.allways.slns.dealer.model.stockbean.MyPhotoPathsBean;
import com.calretor.allways.slns.dealer.model.stockbean.QuanBuBean;

public interface RestApi extends org.androidannotations.rest.spring.api.RestClientErrorHandling {

	/**
	 * Boolean results, here and in getCheckDriver and upIdentityCard, carry only a flag, so
	 * callers still read repCode to tell whether the call itself succeeded.
	 */
	RestBean<Boolean> getSureIncomeVehicle(PostData postData);

	RestBean<VersionUpdateDto> queryVersionUpdate(PostData postData);

	RestBean<HomeBean> queryHome(PostData postData);

	RestBean<MyHomeVerchCountBean> queryHomeVerchCount(PostData postData);

	/**
	 * queryUserInfo, queryUserProfile and updatePassword all answer UserBean, so one result type
	 * serves all three.
	 */
	RestBean<UserBean> queryUserInfo(PostData postData);

	RestBean<UserBean> queryUserProfile(PostData postData);

	/**
	 * Send code, verify code and reset password all answer IdentityCode and run through
	 * IdentityCodeCall, VerifyCodeCall and ResetPasswordCall respectively.
	 */
	RestBean<IdentityCode> sendIdentityCode(PostData postData);

	RestBean<IdentityCode> verifyIdentityCode(PostData postData);

	RestBean<IdentityCode> resetPassword(PostData postData);

	RestBean<UserBean> updatePassword(PostData postData);

	/**
	 * queryFilter and queryFilterBase share the FilterBaseDto result type.
	 */
	RestBean<FilterBaseDto> queryFilter(PostData postData);

	/**
	 * Both detail lookups answer the same CarDetailBean type, whatever key the PostData carries.
	 */
	RestBean<CarDetailBean> queryCarDetail(PostData postData);
	
	RestBean<CarDetailBean> queryCarDetailById(PostData postData);

	/**
	 * keepEditParamenter, updateLockStatus, getSureOrder and getCancelOrder all answer QuanBuBean,
	 * so a result of this type can come from any of the four.
	 */
	RestBean<QuanBuBean> keepEditParamenter(PostData postData);

	RestBean<QuanBuBean> updateLockStatus(PostData postData);
	
	RestBean<QuanBuBean> getSureOrder(PostData postData);
	
	RestBean<AllYearDto> queryAllYear(PostData postData);

	RestBean<MyOrderBean> queryMyOrder(PostData postData);

	/**
	 * Path update and path delete both answer MyPhotoPathsBean.
	 */
	RestBean<MyPhotoPathsBean> getUpdateVehiclePath(PostData postData);

	RestBean<MyPhotoPathsBean> getDeleteVehiclePath(PostData postData);

	RestBean<QuanBuBean> getCancelOrder(PostData postData);

	RestBean<FilterBaseDto> queryFilterBase(PostData postData);

	RestBean<MyShoucheDetailBean> queryShouche(PostData postData);

	RestBean<MyPeiSongDriverBean> queryPeiSongDriver(PostData postData);

	RestBean<Boolean> getCheckDriver(PostData postData);

	RestBean<MyChukuDetailBean> queryChuku(PostData postData);

	RestBean<Boolean> upIdentityCard(PostData postData);

	RestBean<CountDto> queryCount(PostData postData);
}
