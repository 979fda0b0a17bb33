/*
 * Replacement for the push client SDK's obfuscated enum cn.jiguang.core.guard.ActionType (the SDK is not
 * served); only the constant the code names.
 */
package cn.jiguang.core.guard;

public enum ActionType {
    b
}
