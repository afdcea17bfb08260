/*
 * Koin definition that binds Downloader to a DownloadManagerDownloader created with one dependency
 * from the scope.
 */
package com.draravel.secondscreen.engine

import download.Downloader
import download.DownloadManagerDownloader
import kotlin.jvm.internal.Lambda
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

public object DownloaderFactory : Lambda<Downloader>(2), Function2<Scope, ParametersHolder,
        Downloader> {
    /**
     * p2 is ignored, so parameters passed at resolution have no effect.
     */
    override fun invoke(p1: Scope, p2: ParametersHolder): Downloader = DownloadManagerDownloader(p1.get())
}
