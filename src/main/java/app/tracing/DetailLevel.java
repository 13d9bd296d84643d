package app.tracing;

/**
 * Degrees of detail for tracing data.
 */
public enum DetailLevel {
  /**
   * Declaration order fixes the ordinals, and NONE comes after FULL.
   */
  SMALL, MEDIUM, LARGE, FULL, NONE
  }
