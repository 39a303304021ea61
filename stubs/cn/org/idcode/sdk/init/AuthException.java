// Stand-in for the missing code SDK: thrown when the SDK has not been initialised.
package cn.org.idcode.sdk.init;

public class AuthException extends Exception {
}
