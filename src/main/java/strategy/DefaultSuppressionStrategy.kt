/*
 * Member-less implementation of SuppressionStrategy that SuppressionHelper.createStrategy returns.
 */
package strategy

public class DefaultSuppressionStrategy : SuppressionStrategy
