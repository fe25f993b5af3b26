package services

import android.app.Application

/** The application-wide services, bound to the running application. */
class AppServices(val application: Application)
