/*
 * Delayed cleanup run after a download completes: it removes the task from both registries and
 * stops the service once no tasks remain.
 */
package com.evrotia.download;

class StopServiceTask implements Runnable {
    final SupDownloadServices service;
    final DownloadTask task;

    StopServiceTask(SupDownloadServices serv, DownloadTask task) {
        this.service = serv;
        this.task = task;
    }

    @Override
    public void run() {
        service.tasksById.remove(task.getTaskId());
        service.taskIdsByUrl.remove(task.getUrl());
        // The service stays alive while any other task is still registered in either map.
        if (service.tasksById.size() == 0 && service.taskIdsByUrl.size() == 0) {
            service.stopSelf();
        }
    }
}
