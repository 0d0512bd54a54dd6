package deps

import ru.evtatia.sdk.auth.email.confirm.impl.EmailConfirmParams

/** What the email confirmation's commands run with: where its events go and the calls they make. */
class Dependencies(val runtimeEvents: runtime.RuntimeEvents, val emailConfirmParams: EmailConfirmParams)
