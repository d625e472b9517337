package com.bravevan.networkcore.extension

import com.bravevan.domain.model.AdvanceError
import com.bravevan.networkcore.datasource.RemoteDataSource
import java.io.IOException
import java.net.UnknownHostException

/** Whether this failure comes from the network (no connection, unknown host, timeout, broken stream). */
fun Throwable.isNetworkException(): Boolean = this is IOException

/** This failure as the error a remote call returns. */
fun Throwable.toFault(): AdvanceError = AdvanceError(
    type = if (isNetworkException()) "NetworkException" else javaClass.simpleName,
    code = if (this is UnknownHostException) RemoteDataSource.kUnknownHost else null,
    message = message,
    throwable = this,
)
