/*
 * Marker interface with no members, implemented by DefaultSuppressionStrategy.
 */
package strategy

public interface SuppressionStrategy
