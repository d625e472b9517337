/*
 * Subclasses DataWriter without adding any members, passing the file orchestrator, serializer,
 * file reader-writer, internal logger and file manager straight to its constructor.
 */
package ndk.crash

import datadog.logging.LogHandler
import persistence.FileManager
import persistence.FileReaderWriter
import serialization.Serializer
import storage.FileOrchestrator
import writer.DataWriter

class NdkCrashLogReader(
    fileOrchestrator: FileOrchestrator,
    serializer: Serializer,
    fileReaderWriter: FileReaderWriter,
    internalLogger: LogHandler,
    fileManager: FileManager
) :
    DataWriter(fileOrchestrator, serializer, fileReaderWriter, internalLogger, fileManager)
