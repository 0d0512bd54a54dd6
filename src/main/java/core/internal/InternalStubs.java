package core.internal;

import options.OptionKey;

import java.util.logging.Logger;

import text.StringChecks;

/**
 * Shared option key, set once in the static block after the environment check below.
 */
public abstract class InternalStubs {
    public static final OptionKey internalStubType;

    static {
        Logger.getLogger(InternalStubs.class.getName());
        // The flag is parsed when set, but its value is not used.
        if (!StringChecks.isEmptyValue(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"))) {
            Boolean.parseBoolean(System.getenv("GRPC_CLIENT_CALL_REJECT_RUNNABLE"));
        }
        internalStubType = new OptionKey("internal-stub-type");
    }
}
