package app.pool

// What an ObjectPool holds: any object.
typealias PooledItem = Any
