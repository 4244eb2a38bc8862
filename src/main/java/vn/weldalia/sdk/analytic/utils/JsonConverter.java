package vn.weldalia.sdk.analytic.utils;

import org.json.JSONObject;

/** Turns a value into the JSON that is sent. */
public abstract class JsonConverter<T> {
    public abstract JSONObject convert(T value);
}
