package emptysource

/**
 * The source that the app's Koin module registers under EmptySingleDefinition. It holds nothing:
 * no screen reads from it.
 */
interface EmptySource

class EmptySourceImpl : EmptySource
