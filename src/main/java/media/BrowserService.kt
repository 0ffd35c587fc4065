package media

typealias BrowserService = android.service.media.MediaBrowserService
