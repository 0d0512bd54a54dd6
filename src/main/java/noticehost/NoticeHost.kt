package noticehost

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

/** The controller that shows a screen's notices on hostState. */
@Composable
fun rememberNoticeController(hostState: SnackbarHostState): nb.h_2 = remember(hostState) { nb.h_2(hostState) }
