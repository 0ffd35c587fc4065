package modules

typealias ModuleDefinition = org.koin.core.module.Module
