package com.galtetia.xingzuoquan.model.api;

import com.galtetia.xingzuoquan.model.entity.Result;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Sorts each outcome of a call into ok, error or exception, then calls onFinish(). Each on* method
 * returns whether it handled the outcome; the defaults handle nothing.
 */
public class CallbackAdapter<T extends Result> implements Callback<T> {

    @Override
    public void onResponse(Call<T> call, Response<T> response) {
        if (response.isSuccessful()) {
            onResultOk(response, response.body());
        } else {
            onResultError(response, Result.buildError(response));
        }
        onFinish();
    }

    @Override
    public void onFailure(Call<T> call, Throwable t) {
        onCallException(t, Result.buildError(t));
        onFinish();
    }

    public boolean onResultOk(Response<T> response, T result) {
        return false;
    }

    public boolean onResultError(Response<T> response, Result.Error error) {
        return false;
    }

    public boolean onCallException(Throwable t, Result.Error error) {
        return false;
    }

    public void onFinish() {
    }

}
