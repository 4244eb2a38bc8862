package vn.weldalia.sdk;

/**
 * The merchant SDK's environment: the sandbox or the production wallet.
 */
public enum Environment {
    SANDBOX, PRODUCTION
}
