/*
 * Runs follow-up work chosen by project type before passing control on. For types 6 and 7 it syncs
 * the project when it is a main package or its extend marks it as a sub package. For type 2 with
 * custom id 000000 it migrates the locally stored projects. Any other case does nothing, and
 * runSteps is called every time.
 */
package app.offline.resource

import app.locator.OfflineManager
import app.garvefen.MigrateProjectTask
import app.garvefen.ProjectSyncTask
import com.alnera.lib.offline_resource.flow.ResourceFlow
import com.alnera.lib.offline_resource.model.ResourceConfigKt
import app.text.removeMarkers

internal class MainPackageStep(private val flow: ResourceFlow) : ResourceFlow.FlowStep {
    override suspend fun execute() {
        val project = flow.project
        when (project.type) {
            6, 7 -> {
                if (ResourceConfigKt.isMainPackage(project) || project.extend?.isSubPackage == 1) {
                    ProjectSyncTask(project).execute()
                }
            }

            2 -> {
                if (project.extend?.customId == "000000") {
                    val localConfig = OfflineManager.configRepository.loadLocalConfig()
                    // A missing local config passes null as the project list to the migration
                    // task.
                    MigrateProjectTask(localConfig?.projects, removeMarkers("4")).execute()
                }
            }
        }
        flow.runSteps()
    }
}
