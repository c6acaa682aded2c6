/*
 * Eight priority levels, declared from Lowest to Highest.
 */
package ixtazo.extensibility;

public enum MessagePriority {
    Lowest,
    VeryLow,
    Low,
    Normal,
    AboveNormal,
    High,
    VeryHigh,
    Highest
}
