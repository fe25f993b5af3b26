/*
 * Bundles what a login workflow needs: the login request state flow, a cancellations flow, device
 * information, a logger and several login functions. It derives three helpers from them.
 * getConfigProvider reads the current hello response on every get, getFindAuthority looks an
 * authority up in that response's login settings, and getLogContext pairs fresh device information
 * with an immediate-send flag. hashCode and toString also fold in the shared
 * LoginResultDataPersistor instance.
 */
package app.content;

import app.api.ApiResponse;
import app.core.DeviceInformation;
import app.core.LoginFunctions;
import app.logging.Logger;
import app.login.LoginReferrerRepository;
import app.login.LoginRequestState;
import app.login.LoginResultDataPersistor;
import java.util.function.Supplier;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.StateFlow;

public final class LoginWorkflowDependencies {
    /**
     * Typed as Flow, but the constructor only accepts a StateFlow, so it always holds one.
     */
    public final Flow<LoginRequestState> loginRequestState;
    public final Flow cancellations;
    public final LoginFunctions.CurrentHello currentHello;
    public final LoginReferrerRepository loginReferrerRepository;
    public final LoginFunctions.GenerateNewBiometricKey generateNewBiometricKey;
    public final LoginFunctions.LoginTokenHandler loginTokenHandler;
    public final DeviceInformation deviceInformation;
    public final Logger logger;
    public final LoginFunctions.CreateKgoUrl createKgoUrl;

    /**
     * Only loginRequestState, loginReferrerRepository and logger are null-checked; the other
     * arguments are stored as given. equals and hashCode call methods on cancellations,
     * currentHello and the function fields directly, so a null there makes those methods throw
     * NullPointerException.
     */
    public LoginWorkflowDependencies(StateFlow loginRequestState, Flow cancellations,
            LoginFunctions.CurrentHello currentHello, LoginReferrerRepository loginReferrerRepository,
            LoginFunctions.GenerateNewBiometricKey generateNewBiometricKey,
            LoginFunctions.LoginTokenHandler loginTokenHandler, DeviceInformation deviceInformation,
            Logger logger, LoginFunctions.CreateKgoUrl createKgoUrl) {
        Intrinsics.checkNotNullParameter(loginRequestState, "loginRequestState");
        Intrinsics.checkNotNullParameter(loginReferrerRepository, "loginReferrerRepository");
        Intrinsics.checkNotNullParameter(logger, "logger");
        this.loginRequestState = loginRequestState;
        this.cancellations = cancellations;
        this.currentHello = currentHello;
        this.loginReferrerRepository = loginReferrerRepository;
        this.generateNewBiometricKey = generateNewBiometricKey;
        this.loginTokenHandler = loginTokenHandler;
        this.deviceInformation = deviceInformation;
        this.logger = logger;
        this.createKgoUrl = createKgoUrl;
    }

    /** The login settings in force: those of the current hello response, read at each get(). */
    public final Supplier<ApiResponse> getConfigProvider() {
        // Nothing is read when the supplier is made, so each get() sees whatever hello response is
        // current then; the result is cast to ApiResponse.
        return () -> (ApiResponse) this.currentHello.invoke();
    }

    /** The login authority of the current hello response with the given id, or null. */
    public final Function1<String, ApiResponse.Authority> getFindAuthority() {
        return authorityId -> {
            // Example: with no current hello, or one without login settings, any id gives null;
            // otherwise findAuthority on those settings decides.
            ApiResponse config = getConfigProvider().get();
            return config == null || config.getLoginSettings() == null ? null : config.getLoginSettings().findAuthority(authorityId);
        };
    }

    /** What login and logout events are logged with: the device information, sent at once. */
    public final Supplier<LogContext> getLogContext() {
        // Device information is fetched again on each get(), not once when the supplier is made.
        return () -> new LogContext(this.deviceInformation.invoke(), Boolean.TRUE);
    }

    /**
     * Plain holder without equals or hashCode of its own, so two contexts compare by identity.
     */
    public static final class LogContext {
        public final Object device;
        public final Boolean sendImmediately;

        public LogContext(Object device, Boolean sendImmediately) {
            this.device = device;
            this.sendImmediately = sendImmediately;
        }

        @Override
        public String toString() {
            return "LogContext(device=" + device + ", sendImmediately=" + sendImmediately + ")";
        }
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof LoginWorkflowDependencies) {
                LoginWorkflowDependencies other = (LoginWorkflowDependencies) obj;
                if (Intrinsics.areEqual(this.loginRequestState, other.loginRequestState)
                        && this.cancellations.equals(other.cancellations)
                        && this.currentHello.equals(other.currentHello)
                        && Intrinsics.areEqual(this.loginReferrerRepository, other.loginReferrerRepository)) {
                    LoginResultDataPersistor persistor = LoginResultDataPersistor.INSTANCE;
                    if (persistor.equals(persistor)
                            && this.generateNewBiometricKey.equals(other.generateNewBiometricKey)
                            && this.loginTokenHandler.equals(other.loginTokenHandler)
                            && this.deviceInformation.equals(other.deviceInformation)
                            && Intrinsics.areEqual(this.logger, other.logger)
                            && this.createKgoUrl.equals(other.createKgoUrl)) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds each field's hash with the multiplier 31, in the same field order that toString
        // prints. The persistor's hash sits between the repository and the biometric key function.
        int hash = this.loginRequestState.hashCode() * 31;
        hash = (this.cancellations.hashCode() + hash) * 31;
        hash = (this.currentHello.hashCode() + hash) * 31;
        hash = (this.loginReferrerRepository.hashCode() + hash) * 31;
        hash = (LoginResultDataPersistor.INSTANCE.hashCode() + hash) * 31;
        hash = (this.generateNewBiometricKey.hashCode() + hash) * 31;
        hash = (this.loginTokenHandler.hashCode() + hash) * 31;
        hash = (this.deviceInformation.hashCode() + hash) * 31;
        hash = (this.logger.hashCode() + hash) * 31;
        return this.createKgoUrl.hashCode() + hash;
    }

    @Override
    public final String toString() {
        return "LoginWorkflowDependencies(loginRequestState=" + this.loginRequestState
                + ", cancellations=" + this.cancellations + ", currentHello=" + this.currentHello
                + ", loginReferrerRepository=" + this.loginReferrerRepository
                + ", loginResultDataPersistor=" + LoginResultDataPersistor.INSTANCE
                + ", generateNewBiometricKey=" + this.generateNewBiometricKey
                + ", loginTokenHandler=" + this.loginTokenHandler + ", deviceInformation=" + this.deviceInformation
                + ", logger=" + this.logger + ", createKgoUrl=" + this.createKgoUrl + ")";
    }
}
