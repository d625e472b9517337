// Stand-in for the Datadog Android SDK 1.x (not served): an OpenTracing tracer that sends no spans.
package com.datadog.android.tracing

import io.opentracing.Tracer
import io.opentracing.noop.NoopTracerFactory

/** Spans are built and finished through OpenTracing's no-op tracer: there is no Datadog intake to send them to. */
class AndroidTracer private constructor(delegate: Tracer) : Tracer by delegate {
    class Builder {
        fun build(): AndroidTracer = AndroidTracer(NoopTracerFactory.create())
    }
}
