/*
 * Schedules jobs that have string ids and dependency lists, using three collections: submitted
 * jobs, registered hosts and pending entries. Before start(), submitJob and registerListener
 * change the collections directly under lock; after it, they post the change to the executor,
 * which then calls tryRun. tryRun attaches the shared context to every item, passes completion
 * states through the dependencies to set runnable flags, then starts or advances jobs whose
 * dependencies are met. Every collection and the started flag are guarded by lock, and finishJob
 * re-runs resolution and starting on the caller's thread.
 */
package scheduler;

import app.threading.DispatchMarker;

import app.threading.TaskDispatcher;

import billing.query.Job;

import billing.query.JobRef;

import billing.query.ActionMessage;

import job.host.JobHostContract;

import job.host2.JobHostParameters;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public final class JobScheduler<JobHostParametersType extends JobBase> implements JobRef<JobHostParametersType> {

    public final JobContext<JobHostParametersType> context;
    /**
     * Items here count as both resolver candidates and state sources, but no shown method adds to
     * this list.
     */
    public final ArrayList<JobHostParameters<JobHostParametersType>> pendingJobs = new ArrayList<>();
    /**
     * One-shot entries may share an id, while persistent ids stay unique because enqueue drops
     * earlier entries with the same id.
     */
    public final ArrayList<Job<JobHostParametersType>> jobs = new ArrayList<>();
    /**
     * Holds at most one host per id, because registerListener removes any earlier host with the
     * same id before adding.
     */
    public final ArrayList<JobHostContract<JobHostParametersType>> runningJobs = new ArrayList<>();
    public final Object lock = new Object();
    public volatile boolean started = false;

    public JobScheduler(DispatchMarker executor, JobBase params) {
        this.context = new JobContext<>(executor, params, this);
    }

    /**
     * Posts a full tryRun pass to the executor without changing any collection.
     */
    public final void drain() {
        ((TaskDispatcher) context.executor).postRunnable(this::tryRun);
    }

    /**
     * Builds fresh state snapshots under lock and checks only this job's dependencies against
     * them.
     */
    public final boolean isReady(Job<JobHostParametersType> job) {
        boolean ready;
        synchronized (lock) {
            ready = dependenciesSatisfied(job.getDependencies(), runningStates(), persistentStates(), pendingStates());
        }
        return ready;
    }

    public final HashMap<String, Boolean> runningStates() {
        HashMap<String, Boolean> result = new HashMap<>();
        
        for (JobHostContract<JobHostParametersType> runningJob : runningJobs) {
            // If two hosts shared an id, the later one's state would overwrite the earlier one.
            result.put(runningJob.getId(), runningJob.isCompleted());
        }
        
        return result;
    }

    public final HashMap<String, Boolean> pendingStates() {
        HashMap<String, Boolean> result = new HashMap<>();
        
        for (JobHostParameters<JobHostParametersType> job : pendingJobs) {
            result.put(job.getId(), job.isCompleted());
        }
        
        return result;
    }

    /**
     * A persistent job reports its real completion, but a one-shot job always reports false, so a
     * dependency on a one-shot id fails until finishJob removes that job; jobs of any other type
     * are left out.
     */
    public final HashMap<String, Boolean> persistentStates() {
        HashMap<String, Boolean> result = new HashMap<>();
        
        for (Job<JobHostParametersType> job : jobs) {
            if (job.getType() == ActionMessage.Persistent) {
                result.put(job.getId(), job.isCompleted());
            } else if (job.getType() == ActionMessage.OneShot) {
                result.put(job.getId(), false);
            }
        }
        
        return result;
    }

    /**
     * Seeds the resolver with known states. Every known id goes into idRegistry. Running hosts are
     * marked runnable unconditionally and their completion is recorded as final, and one-shot jobs
     * are recorded as false. Pending entries and persistent jobs become candidates whose state is
     * settled later by collectRunnable.
     */
    public final void collectStates(
        HashMap<String, Boolean> idRegistry,
        HashMap<String, Boolean> cacheRegistry,
        ArrayList<Schedulable<JobHostParametersType>> candidates
    ) {
        for (JobHostContract<JobHostParametersType> runningJob : runningJobs) {
            runningJob.setRunnable(true);
            idRegistry.put(runningJob.getId(), true);
            cacheRegistry.put(runningJob.getId(), runningJob.isCompleted());
        }
        
        for (JobHostParameters<JobHostParametersType> pendingJob : pendingJobs) {
            idRegistry.put(pendingJob.getId(), true);
            candidates.add(pendingJob);
        }
        
        for (Job<JobHostParametersType> job : jobs) {
            idRegistry.put(job.getId(), true);
            if (job.getType() == ActionMessage.OneShot) {
                cacheRegistry.put(job.getId(), false);
            } else if (job.getType() == ActionMessage.Persistent) {
                candidates.add(job);
            }
        }
    }

    /**
     * Fails on the first dependency whose recorded state in any map is false; an id found in none
     * of the maps is treated as met. Example: dependencies [a, b] with running {a: true} and
     * persistent {b: false} return false at b, while an empty list returns true.
     */
    public static boolean dependenciesSatisfied(
        List<String> dependencies,
        HashMap<String, Boolean> runningStates,
        HashMap<String, Boolean> persistentStates,
        HashMap<String, Boolean> pendingStates
    ) {
        for (String dependency : dependencies) {
            Boolean isRunning = runningStates.get(dependency);
            if (isRunning != null && !isRunning) {
                return false;
            }
            Boolean isPersistentCompleted = persistentStates.get(dependency);
            if (isPersistentCompleted != null && !isPersistentCompleted) {
                return false;
            }
            Boolean isPending = pendingStates.get(dependency);
            if (isPending != null && !isPending) {
                return false;
            }
        }
        return true;
    }

    /**
     * Runs one resolution pass. Dependencies with unknown ids are ignored, and a candidate becomes
     * runnable only if no known dependency is false. Each resolved candidate records its own
     * completion in cacheRegistry, so candidates after it in the same pass, or in the next pass,
     * can resolve against it. Example: X depends on Y and comes before Y; X is deferred in pass 1,
     * Y resolves in pass 1, and X resolves in pass 2.
     */
    public static <JobHostParametersType> ArrayList<Schedulable<JobHostParametersType>> collectRunnable(
        HashMap<String, Boolean> idRegistry,
        HashMap<String, Boolean> cacheRegistry,
        ArrayList<Schedulable<JobHostParametersType>> candidates
    ) {
        ArrayList<Schedulable<JobHostParametersType>> result = new ArrayList<>();
        
        outer:
        for (Schedulable<JobHostParametersType> candidate : candidates) {
            List<String> dependencies = candidate.getDependencies();
            boolean canResolve = true;
            
            for (String dependency : dependencies) {
                if (!idRegistry.containsKey(dependency)) {
                    continue;
                }
                if (!cacheRegistry.containsKey(dependency)) {
                    // Known dependency without a resolved state yet: retry this candidate in a later pass
                    continue outer;
                } else if (Boolean.FALSE.equals(cacheRegistry.get(dependency))) {
                    // The loop keeps going after a false dependency, so a later unresolved
                    // dependency still defers the candidate instead of settling it as not
                    // runnable.
                    canResolve = false;
                }
            }
            
            // Deferred candidates keep their previous runnable flag, because only resolved ones
            // reach this call.
            candidate.setRunnable(canResolve);
            cacheRegistry.put(candidate.getId(), candidate.isCompleted());
            result.add(candidate);
        }
        
        return result;
    }

    public final void enqueue(Job<JobHostParametersType> job) {
        ArrayList<Job<JobHostParametersType>> jobs = this.jobs;
        switch (job.getType()) {
            // A one-shot job is appended even if its id is already present.
            case OneShot:
                jobs.add(job);
                break;
            case Persistent:
                String id = job.getId();
                // Iterating backwards keeps removals from shifting indexes that are still to be
                // visited; a job of any other type is not stored.
                for (int i = jobs.size() - 1; i >= 0; i--) {
                    if (id.equals(jobs.get(i).getId())) {
                        jobs.remove(i);
                    }
                }
                jobs.add(job);
                break;
        }
    }

    public final void removeById(String id) {
        ArrayList<JobHostContract<JobHostParametersType>> jobs = runningJobs;
        // Iterates backwards so that removing an element does not skip the next one.
        for (int i = jobs.size() - 1; i >= 0; i--) {
            if (id.equals(jobs.get(i).getId())) {
                jobs.remove(i);
            }
        }
    }

    /**
     * Every item in all three collections receives the same context, and this repeats on every
     * tryRun, including for items that were already attached.
     */
    public final void attachAll() {
        synchronized (lock) {
            for (JobHostContract<JobHostParametersType> runningJob : runningJobs) {
                runningJob.attach(context);
            }
            for (JobHostParameters<JobHostParametersType> pendingJob : pendingJobs) {
                pendingJob.attach(context);
            }
            for (Job<JobHostParametersType> job : jobs) {
                job.attach(context);
            }
        }
    }

    private void tryRun() {
        // Attaching comes before resolution and starting, so the items whose runnable flag is set
        // or that are started already hold the context.
        attachAll();
        resolveDependencies();
        startReadyJobs();
    }

    /**
     * The first loop picks uncompleted jobs, keeping only the first job for each id and for each
     * non-empty cache key; an empty key is never recorded, so those jobs are limited only by id.
     * Example: A(id1, key k), B(id2, key k) and C(id1, empty key) give just A, because B repeats k
     * and C repeats id1.
     */
    public final void startReadyJobs() {
        synchronized (lock) {
            HashMap<String, Boolean> idRegistry = new HashMap<>();
            HashMap<String, Boolean> cacheRegistry = new HashMap<>();
            ArrayList<Job<JobHostParametersType>> readyJobs = new ArrayList<>();
            
            for (Job<JobHostParametersType> job : jobs) {
                if (job.isCompleted()) {
                    continue;
                }
                String id = job.getId();
                String cacheKey = job.getCacheKey();
                if (!idRegistry.containsKey(id) && !cacheRegistry.containsKey(cacheKey)) {
                    readyJobs.add(job);
                    idRegistry.put(id, true);
                    if (!cacheKey.isEmpty()) {
                        cacheRegistry.put(cacheKey, true);
                    }
                }
            }

            // The snapshots are taken once, so jobs started in the loop below do not change the
            // checks made for later jobs in the same call.
            HashMap<String, Boolean> runningStates = runningStates();
            HashMap<String, Boolean> persistentStates = persistentStates();
            HashMap<String, Boolean> pendingStates = pendingStates();

            for (Job<JobHostParametersType> job : readyJobs) {
                if (!dependenciesSatisfied(job.getDependencies(), runningStates, persistentStates, pendingStates)) {
                    continue;
                }

                // A satisfied job either moves past its dependency wait or, if pending, starts;
                // jobs in any other state are left untouched.
                if (job.isWaitingForDependencies()) {
                    job.waitForDependencies();
                } else if (job.isPending()) {
                    job.start();
                }
            }
        }
    }

    /**
     * Repeats collectRunnable and drops resolved candidates until none remain or the pass limit is
     * hit. The limit ends the loop when a cycle or a self-dependency would keep candidates
     * deferred forever.
     */
    public final void resolveDependencies() {
        synchronized (lock) {
            HashMap<String, Boolean> idRegistry = new HashMap<>();
            HashMap<String, Boolean> cacheRegistry = new HashMap<>();
            ArrayList<Schedulable<JobHostParametersType>> pendingJobs = new ArrayList<>();
            
            final int maxIterations = 100;
            
            collectStates(idRegistry, cacheRegistry, pendingJobs);
            
            int iteration = 0;
            // The post-increment allows exactly 100 passes, with iteration going from 0 to 99
            // before the check fails.
            while (pendingJobs.size() > 0 && maxIterations > iteration++) {
                ArrayList<Schedulable<JobHostParametersType>> runnableJobs = collectRunnable(
                    idRegistry, cacheRegistry, pendingJobs
                );
                pendingJobs.removeAll(runnableJobs);
            }
        }
    }

    @Override
    public final void start() {
        synchronized (lock) {
            if (started) {
                return;
            }
            started = true;
        }
        ((TaskDispatcher) context.executor).postRunnable(this::tryRun);
    }

    @Override
    public final void submitJob(Job<JobHostParametersType> job) {
        synchronized (lock) {
            if (!started) {
                enqueue(job);
                return;
            }
        }
        ((TaskDispatcher) context.executor).postRunnable(() -> {
            synchronized (lock) {
                enqueue(job);
            }
            tryRun();
        });
    }

    @Override
    public final void registerListener(JobHostContract<JobHostParametersType> job) {
        synchronized (lock) {
            if (!started) {
                removeById(job.getId());
                runningJobs.add(job);
                return;
            }
        }
        ((TaskDispatcher) context.executor).postRunnable(() -> {
            synchronized (lock) {
                removeById(job.getId());
                runningJobs.add(job);
            }
            tryRun();
        });
    }

    @Override
    public final void finishJob(Job<JobHostParametersType> job) {
        synchronized (lock) {
            if (!started) {
                return;
            }
            if (job.getType() == ActionMessage.OneShot) {
                jobs.remove(job);
            }
            resolveDependencies();
            startReadyJobs();
        }
    }
}
