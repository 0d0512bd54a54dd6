package animation

/** The scope a navigation destination's content is shown in. */
typealias AnimatedScope = androidx.compose.animation.AnimatedContentScope
