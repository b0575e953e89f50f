/*
 * Delayed task that, when run, checks it is on the service's worker thread, logs a verbose line
 * and starts the upload on the service's uploader.
 */
package unnamed;

public final class DelayedUploadTask extends DelayedRunnable {
    public final UploadController service;

    public DelayedUploadTask(UploadController service, WorkerContext context) {

        super(context);
        this.service = service;
    }
    @Override
    public final void runTask() {
        this.service.checkOnWorkerThread();
        this.service.host.getLog().verbose().log("Starting upload from DelayedRunnable");
        this.service.uploader.startUpload();
    }
}
