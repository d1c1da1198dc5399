/*
 * Carries a user id plus an image's path, body and suffix for a head image upload request.
 */
package com.solraro.mifengtech.mmyueche.user.model.businessrequest;

import com.solraro.mifengtech.mmyueche.user.model.BaseRequest;

/**
 * 上传头像model
 */

public class UpdateHeadImg extends BaseRequest.BusinessParamBean {
    public String user_id;
    public String image_path;
    public String image_body;
    public String image_suffix;
}
