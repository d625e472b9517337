/*
 * A mutable pair of a Long time and a Float sample value.
 */
package app.metrics

data class DataPointAtTime (var time :Long,var dataPoint:Float)
