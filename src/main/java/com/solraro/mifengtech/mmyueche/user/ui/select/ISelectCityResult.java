/*
 * Receives the outcome of an area request: onSuccess gets the result list, and onError gets a
 * ResponseException with an int key.
 */
package com.solraro.mifengtech.mmyueche.user.ui.select;

import com.solraro.mifengtech.mmyueche.user.http.exception.ResponseException;
import com.solraro.mifengtech.mmyueche.user.model.SelectCityResult;

import java.util.List;

/**
 * listener for select city result
 */
public interface ISelectCityResult {
    void onSuccess(List<SelectCityResult> selectCityResults);

    void onError(ResponseException exception, int key);
}
