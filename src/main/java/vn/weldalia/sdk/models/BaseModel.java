package vn.weldalia.sdk.models;

/** The input of a business helper. */
public abstract class BaseModel {
}
