package com.galtetia.xingzuoquan.model.api;

import com.galtetia.xingzuoquan.model.util.EntityUtils;
import com.galtetia.xingzuoquan.model.util.HttpUtils;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public final class ApiClient {

    private ApiClient() {
    }

    /**
     * The base URL can be replaced with the system property "api.base.url"; it must end in "/".
     */
    public static final ApiService service = new Retrofit.Builder()
            .baseUrl(System.getProperty("api.base.url", ApiDefine.API_BASE_URL))
            .client(HttpUtils.client)
            .addConverterFactory(GsonConverterFactory.create(EntityUtils.gson))
            .build()
            .create(ApiService.class);

}
