/*
 * Lists the car model types offered for one business.
 */
package com.solraro.mifengtech.mmyueche.user.model.response;

import java.io.Serializable;
import java.util.List;

/**
 * Declaring ModeType as an inner, non-static class means a ModeType cannot be created without an
 * enclosing AreaCarModelResult.
 */
public class AreaCarModelResult {

    public String business;

    public List<ModeType> model_type;

    public class ModeType implements Serializable{
        public int    type;
        public String name;
        public String recommend;



    }
}
